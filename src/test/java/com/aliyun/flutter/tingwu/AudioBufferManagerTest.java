/*
 * Checks AudioBufferManager's byte queue on its own: a size limit that rejects chunks whole, reads
 * that cross chunk boundaries or stop partway, and clearing.
 */
package com.aliyun.flutter.tingwu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioBufferManagerTest {
    @Test
    public void push_dropsAWholeChunkPastTheLimit() {
        AudioBufferManager buffer = new AudioBufferManager(10);
        buffer.push(new byte[6]);
        buffer.push(new byte[5]);
        // 6 + 5 = 11 would exceed the limit of 10, so the 5-byte chunk is dropped entirely, not
        // trimmed.
        assertEquals(6, buffer.getBufferedSize());
        buffer.push(new byte[4]);
        // 6 + 4 = 10 fills the limit exactly and is accepted.
        assertEquals(10, buffer.getBufferedSize());
        assertEquals(0, new AudioBufferManager(3).getBufferedSize());
    }

    @Test
    public void read_resumesAPartlyReadChunkAndStopsWhenEmpty() {
        AudioBufferManager buffer = new AudioBufferManager();
        buffer.push(new byte[] {1, 2, 3});
        buffer.push(new byte[] {4, 5});
        byte[] out = new byte[2];
        assertEquals(2, buffer.read(out, 2));
        assertArrayEquals(new byte[] {1, 2}, out);
        // One byte left of the first chunk plus the two of the second.
        assertEquals(3, buffer.getBufferedSize());
        byte[] rest = new byte[8];
        assertEquals(3, buffer.read(rest, 8));
        // Returns 3 though 8 were asked, copying 3, 4, 5 across the chunk boundary and leaving the
        // rest of the array untouched.
        assertArrayEquals(new byte[] {3, 4, 5, 0, 0, 0, 0, 0}, rest);
        assertEquals(0, buffer.read(rest, 8));
    }

    @Test
    public void clear_emptiesQueueAndCurrentChunk() {
        AudioBufferManager buffer = new AudioBufferManager();
        buffer.push(new byte[] {1, 2, 3});
        buffer.push(new byte[] {4});
        buffer.read(new byte[1], 1);
        // Cleared after a partial read, so the half-read current chunk is covered too.
        buffer.clear();
        assertEquals(0, buffer.getBufferedSize());
        assertEquals(0, buffer.read(new byte[4], 4));
    }
}
