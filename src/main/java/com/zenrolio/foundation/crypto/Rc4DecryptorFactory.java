/*
 * Wraps an input stream so that each byte read is XORed with an RC4 keystream built from the
 * password's bytes. The factory creates a DecryptingInputStream, which owns one Rc4 instance and
 * passes every chunk from the underlying stream through it in read order. The keystream position
 * advances with each byte processed, so the stream can only be read forward, and mark, reset and
 * skip are refused.
 */
package com.zenrolio.foundation.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Rc4DecryptorFactory implements DecryptorFactory {

    @Override
    public InputStream wrap(InputStream stream, String password) {
        return new DecryptingInputStream(stream, password);
    }

    public static class DecryptingInputStream extends FilterInputStream {

        private final Rc4 cipher;

        private byte[] buffer;

        public DecryptingInputStream(InputStream in, String password) {
            super(in);

            // The key is the password's bytes in the platform default charset; an empty password
            // makes Rc4 throw IllegalArgumentException.
            cipher = new Rc4(password.getBytes());
        }

        public int read() throws IOException {
            int value = super.read();
            if (value != -1) {
                // A one-byte scratch array is created on first use and reused, so single-byte
                // reads go through the same crypt call and move the keystream on by exactly one.
                if (buffer == null)
                    buffer = new byte[1];

                buffer[0] = (byte)value;
                cipher.crypt(buffer, 0, 1);
                // Masking restores the 0..255 range that read must return, so a decrypted 0xFF
                // comes back as 255 rather than -1, which means end of stream.
                value = buffer[0] & 0xFF;
            }
            return value;
        }

        public int read(byte[] buffer, int offset, int length) throws IOException {
            int count = super.read(buffer, offset, length);
            // Only the bytes actually read are decrypted; when the count is -1 or 0 the cipher
            // state stays unchanged, keeping the keystream aligned with the data.
            if (count > 0)
                cipher.crypt(buffer, offset, count);
            return count;
        }

        public boolean markSupported() {
            return false;
        }

        public synchronized void mark(int readLimit) {
            throw new UnsupportedOperationException();
        }

        public synchronized void reset() {
            throw new UnsupportedOperationException();
        }

        /**
         * Skipping would move the underlying stream without advancing the keystream, so every
         * later byte would decrypt to the wrong value.
         */
        public long skip(long byteCount) {
            throw new UnsupportedOperationException();
        }
    }

    public static class Rc4 {

        private final byte[] state;

        /**
         * These hold the generator position between crypt calls: crypt reads j as the incrementing
         * index and i as the accumulating one, and writes them back the same way round.
         */
        private int i, j;

        public Rc4(byte[] key) {
            int keyLength = key.length;
            // Only the first 256 key bytes could ever be used in the schedule, since key bytes are
            // taken at positions below 256.
            if (key.length < 1 || key.length > 256)
                throw new IllegalArgumentException("key must be between 1 and 256 bytes");

            byte[] data = new byte[256];
            byte[] state = new byte[256];

            i = 0;
            j = 0;

            // State starts as the identity permutation and data repeats the key to fill 256 bytes;
            // for example, key {1,2,3} gives 1,2,3,1,2,3,...
            for (int i = 0; i < 256; ++i) {
                state[i] = (byte)i;
                data[i] = key[i % keyLength];
            }

            int d = 0;
            for (int i = 0; i < 256; ++i) {
                byte s = state[i];
                // The bytes are signed, but masking the sum with 0xFF keeps d within 0..255
                // because the low eight bits match those of unsigned addition.
                d = (d + s + data[i]) & 0xFF;
                state[i] = state[d];
                state[d] = s;
            }

            this.state = state;
        }

        public void crypt(byte[] buffer, int offset, int length) {
            int ti;
            int tj;

            ti = j;
            tj = i;

            byte[] state = this.state;
            for (int d = 0; d < length; ++d) {
                // For each byte, advance ti, add state[ti] to tj, swap the two entries, then XOR
                // the data byte with state at their masked sum; the same call both encrypts and
                // decrypts.
                ti = (ti + 1) & 0xFF;

                byte si = state[ti];
                tj = (tj + si) & 0xFF;

                byte sj = state[tj];

                state[ti] = sj;
                state[tj] = si;
                int sum = (si + sj) & 0xFF;

                buffer[offset + d] = (byte)(state[sum] ^ buffer[offset + d]);
            }

            j = ti;
            i = tj;
        }
    }
}
