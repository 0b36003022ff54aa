package unnamed;

import com.nokia.mid.sound.Sound;

/**
 * Plays the tunes of SoundData: channel 1 on the midlet's music player, any other channel on its
 * sound player. Nothing plays while enabled is false or when the tunes could not be decoded.
 */
public class SoundManager {

    public boolean enabled = true;

    /**
     * Turns two hex digits into each byte: "024A" gives {0x02, 0x4A}.
     */
    public static byte[] decodeHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public void play(int index, int gain, int loops, int channel) {
        if (!enabled || SoundData.sounds == null)
            return;
        Sound player = (channel == 1) ? MainMidlet.musicPlayer : MainMidlet.soundPlayer;
        player.init(SoundData.sounds[index], Sound.FORMAT_TONE);
        player.setGain(gain);
        player.play(loops);
    }

    /**
     * Stops both players, so that nothing goes on playing.
     */
    public void stop(int index, int channel) {
        MainMidlet.soundPlayer.stop();
        MainMidlet.musicPlayer.stop();
    }
}
