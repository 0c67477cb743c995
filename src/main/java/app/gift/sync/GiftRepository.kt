package app.gift.sync

/**
 * The gift panel's repository. Its holders only create it; the gift list itself is loaded and kept
 * in sync by GiftListSyncer.
 */
class GiftRepository
