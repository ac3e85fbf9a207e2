/*
 * Carries one boolean, set when the object is built and read or changed through its getter and
 * setter, so it can be passed between components as an event.
 */
package com.galdero.lmsy.data.events;

public class CheckOpenRoomChatEvent {
    public CheckOpenRoomChatEvent(boolean ishowChatRoom) {
        this.ishowChatRoom = ishowChatRoom;
    }

    private boolean ishowChatRoom;

    public boolean isIshowChatRoom() {
        return ishowChatRoom;
    }

    public void setIshowChatRoom(boolean ishowChatRoom) {
        this.ishowChatRoom = ishowChatRoom;
    }

}
