/*
 * Pairs a tab index with a HashMap from Int keys to Boolean red-point flags.
 */
package com.dradalio.app.model.main.post

data class RedPointUpdateEntity(val tabIndex: Int, val redPointMap: HashMap<Int, Boolean>)
