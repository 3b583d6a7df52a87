/*
 * Keeps a bounded first-in-first-out queue of audio byte chunks, filled by push and drained by
 * read, all under one lock. Read copies across chunk boundaries and remembers a partly read chunk
 * and its offset between calls. The byte count covers queued chunks plus the unread rest of the
 * current chunk.
 */
package com.aliyun.flutter.tingwu

import android.util.Log
import java.util.ArrayDeque
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AudioBufferManager(private val maxBufferSizeBytes: Int = 2 * 1024 * 1024) {
    private val queue = ArrayDeque<ByteArray>()
    private var currentChunk: ByteArray? = null
    private var currentOffset = 0
    private val lock = ReentrantLock()
    private var totalBufferedBytes = 0

    fun push(data: ByteArray) {
        lock.withLock {
            // The whole chunk is dropped when it would exceed the buffer limit
            if (totalBufferedBytes + data.size > maxBufferSizeBytes) {
                return
            } else {
                queue.offer(data)
                totalBufferedBytes += data.size
            }
        }
    }

    /**
     * Fills buffer from index 0 with up to len bytes and never waits for data, so it may return
     * fewer or 0; e.g. chunks of 3 and 5 with len 4 copy 3 then 1, leaving offset 1.
     */
    fun read(buffer: ByteArray, len: Int): Int {
        var bytesRead = 0

        lock.withLock {
            while (bytesRead < len) {
                if (currentChunk == null) {
                    currentChunk = queue.pollFirst()
                    currentOffset = 0
                    if (currentChunk == null) break
                }

                val chunk = currentChunk!!
                val availableInChunk = chunk.size - currentOffset
                val toCopy = minOf(availableInChunk, len - bytesRead)

                System.arraycopy(chunk, currentOffset, buffer, bytesRead, toCopy)
                currentOffset += toCopy
                bytesRead += toCopy
                // Lowered per copy, so push sees freed space at once.
                totalBufferedBytes -= toCopy
                Log.i("AudioBufferManager", "totalBufferedBytes: $totalBufferedBytes")

                if (currentOffset >= chunk.size) {
                    currentChunk = null
                    currentOffset = 0
                }
            }
        }
        return bytesRead
    }

    fun getBufferedSize(): Int = lock.withLock { totalBufferedBytes }

    /**
     * Also drops any partly read chunk.
     */
    fun clear() {
        lock.withLock {
            queue.clear()
            currentChunk = null
            currentOffset = 0
            totalBufferedBytes = 0
        }
    }
}
