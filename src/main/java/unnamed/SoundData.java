/*
 * Decodes eleven hex-encoded sounds through SoundManager.decodeHex when an instance is constructed
 * and stores them in the static sounds table, indexed 0 to 10 in the order they are listed.
 */
package unnamed;

/*	
	Holds the encoded game sounds, decoded
	once when an instance is created.
*/
public class SoundData {
	/**
	 * Static, so each new instance overwrites the same table; it stays null if any decode throws.
	 */
	public static byte[][] sounds;
	
	public SoundData() {
		try {
			byte[] s0=SoundManager.decodeHex("024A3A5525B9D1C9BC0400591ECAE5984605A05985A04606586185A06206606DAA23025022C49661981B81981869161669681661161961861681881981B8289309409408B12660590000");
			byte[] s1=SoundManager.decodeHex("024A3A611D85B5953DD995C804001B1ECAE5605E06206A0A22C2302304954000");
			byte[] s2=SoundManager.decodeHex("024A3A694D95B1958DD10D85C99004000B1ECAE5606A0000");
			byte[] s3=SoundManager.decodeHex("024A3A690D85B98D95B10D85C99004000B1ECAE620620000");
			byte[] s4=SoundManager.decodeHex("024A3A7521A59DA1B1A59DA1D10D85C9900400091ECAE6A000");
			byte[] s5=SoundManager.decodeHex("024A3A6141B185E50D85C99004000B1ECAE6206A0000");
			byte[] s6=SoundManager.decodeHex("024A3A4D5DBDB80400111ECAE6A0A27025027000");
			byte[] s7=SoundManager.decodeHex("024A3A5131BDCDD00400151ECAE6A0A27025049381380000");
			byte[] s8=SoundManager.decodeHex("024A3A55399D85B59404002120CAE4684E85685A86286A8728A2342742B42D431400");
			byte[] s9=SoundManager.decodeHex("024A3A5595C9C9BDC804000B24CAE698690000");
			byte[] s10=SoundManager.decodeHex("024A3A514185CDCC04000D18CAEA2B427000");
			
			// Assigned only after all eleven decodes succeed, so the table is never partly filled.
			sounds= new byte[][]{s0,s1,s2,s3,s4,s5,s6,s7,s8,s9,s10};
		}
		catch (Exception ex) {
			// The failure is only printed, so users of sounds must allow for it being null.
			System.out.println("Sound not supported");
		}
	}
}
