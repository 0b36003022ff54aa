/*
 * Checks that constructing SoundData fills the static sounds table with eleven byte arrays, and
 * compares the last one byte for byte.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SoundDataTest {

    @Test
    public void elevenTunesDecodeFromHex() {
        new SoundData();
        assertEquals(11, SoundData.sounds.length);
        assertArrayEquals(new byte[] {0x02, 0x4A, 0x3A, 0x51, 0x41, (byte) 0x85, (byte) 0xCD, (byte) 0xCC, 0x04,
                0x00, 0x0D, 0x18, (byte) 0xCA, (byte) 0xEA, 0x2B, 0x42, 0x70, 0x00}, SoundData.sounds[10]);
    }
}
