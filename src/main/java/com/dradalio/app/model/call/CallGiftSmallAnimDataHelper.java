/*
 * Keeps one process-wide first-in-first-out queue of received gift entries behind the singleton
 * INSTANCE. addAnim appends at the tail, peekAnim reads the head, and pollAnim removes it; both
 * return null when the queue is empty.
 */
package com.dradalio.app.model.call;

import com.dradalio.app.model.gift.ReceiveGiftEntity;

import java.util.LinkedList;

public final class CallGiftSmallAnimDataHelper {

    public static final CallGiftSmallAnimDataHelper INSTANCE = new CallGiftSmallAnimDataHelper();

    /**
     * Static, so every caller shares this one queue, and clear empties it for all of them.
     */
    private static final LinkedList<ReceiveGiftEntity> animList = new LinkedList<>();

    private CallGiftSmallAnimDataHelper() {
    }

    public final void addAnim(ReceiveGiftEntity receiveGiftEntity) {
        animList.offer(receiveGiftEntity);
    }

    public final void clear() {
        animList.clear();
    }

    public final ReceiveGiftEntity peekAnim() {
        return animList.peek();
    }

    public final ReceiveGiftEntity pollAnim() {
        return animList.poll();
    }

    public final int size() {
        return animList.size();
    }
}
