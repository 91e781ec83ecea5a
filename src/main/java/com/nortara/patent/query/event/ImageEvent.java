/*
 * Wrapper around a byte array; the constructor keeps the caller's array itself, so later changes
 * to it show through.
 */
package com.nortara.patent.query.event;

/**
 * Carries the bytes of a patent drawing to the large-image screen (posted sticky).
 */
public class ImageEvent {
    private byte[] bytes;

    public ImageEvent(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
