/*
 * Keeps a best score and ten text tables in memory and stores them as one record in the "Big2War
 * Score" record store: an int followed by ten UTF strings, in an order that load and save must
 * share. Tables are encoded as "a,b|" pairs, the wins table as "0|" or "1|" flags, and
 * getRecordPairs and getFlags parse them back. The constructor loads at once and marks the load
 * failed when the store can't be read or any of the first four score pairs has a second value at
 * or below zero.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore {

    public int bestScore = 0;
    /**
     * Four pairs of 13 and 1000, kept whenever a load fails before this field is read.
     */
    public String scoreRecord = "13,1000|13,1000|13,1000|13,1000|";
    public String winsRecord;
    public String rankRecord;
    public String timeRecord;
    public String streakRecord;
    public String pointsRecord;
    public String roundsRecord;
    public String gamesRecord;
    public String handsRecord;
    public String bonusRecord;
    public RecordStore store;
    public RecordEnumeration records;
    /**
     * True after load throws or the constructor rejects the scores; each load clears it first.
     */
    public boolean loadFailed = false;

    public ScoreStore() {

        load();
        if (!loadFailed) {
            // Code 0 selects scoreRecord; the default string gives four pairs of 13 and 1000,
            // which pass the check.
            int pairs[][] = getRecordPairs(0);
            if (pairs[0][1] <= 0 || pairs[1][1] <= 0 || pairs[2][1] <= 0 || pairs[3][1] <= 0) {
                loadFailed = true;
            }
        }

    }

    public void load() {

        loadFailed = false;

        try {
            // With createIfNecessary false a missing store throws, so the load is marked failed
            // instead of a store being created.
            store = RecordStore.openRecordStore("Big2War Score", false);
            records = store.enumerateRecords(null, null, true);
            // Only the first record the enumeration gives is read; with no records nextRecordId
            // throws and the load fails.
            ByteArrayInputStream is = new ByteArrayInputStream(store.getRecord(records.nextRecordId()));
            DataInputStream in = new DataInputStream(is);

            bestScore = in.readInt();
            scoreRecord = in.readUTF();
            winsRecord = in.readUTF();
            rankRecord = in.readUTF();
            timeRecord = in.readUTF();
            streakRecord = in.readUTF();
            pointsRecord = in.readUTF();
            roundsRecord = in.readUTF();
            gamesRecord = in.readUTF();
            handsRecord = in.readUTF();
            bonusRecord = in.readUTF();
            store.closeRecordStore();

        } catch (Exception e) {
            loadFailed = true;
        }

    }

    public int getBestScore() {
        return bestScore;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public boolean[] getFlags() {
        String source = winsRecord;
        Vector flags = new Vector();
        int j = 0;
        boolean[] f = new boolean[5];
        // Splits at each '|': "1|0|1|" yields true, false, true, and the last two of the five
        // slots stay false.
        for (int i = 0; i < source.length(); i++) {
            if (source.substring(i, i + 1).equals("|")) {
                flags.addElement(source.substring(j, i));
                j = i + 1;
            }
        }
        for (int i = 0; i < flags.size(); i++) {
            if (Integer.parseInt(flags.elementAt(i).toString()) == 0) {
                f[i] = false;
            } else {
                f[i] = true;
            }
        }
        return f;
    }

    public int[][] getRecordPairs(final int code) {

        // Code 4 and any code not listed below fall through to rankRecord.
        String source = rankRecord;
        if (code == 0) {
            source = scoreRecord;
        } else if (code == 1) {
            source = timeRecord;
        } else if (code == 2) {
            source = streakRecord;
        } else if (code == 3) {
            source = pointsRecord;
        } else if (code == 5) {
            source = roundsRecord;
        } else if (code == 6) {
            source = gamesRecord;
        } else if (code == 7) {
            source = handsRecord;
        } else if (code == 8) {
            source = bonusRecord;
        }

        Vector firstValues = new Vector();
        Vector secondValues = new Vector();
        int j = 0;
        // Text after the last separator is ignored. Every pair needs both a ',' and a '|', or the
        // second parse runs past secondValues.
        for (int i = 0; i < source.length(); i++) {
            // For "13,1000|5,200|" firstValues gets "13" and "5" and secondValues "1000" and
            // "200", giving {{13,1000},{5,200}}.
            if (source.substring(i, i + 1).equals(",")) {
                firstValues.addElement(source.substring(j, i));
                j = i + 1;
            } else if (source.substring(i, i + 1).equals("|")) {
                secondValues.addElement(source.substring(j, i));
                j = i + 1;
            }
        }

        int[][] rec = new int[firstValues.size()][2];
        for (int i = 0; i < firstValues.size(); i++) {
            rec[i][0] = Integer.parseInt(firstValues.elementAt(i).toString());
            rec[i][1] = Integer.parseInt(secondValues.elementAt(i).toString());
        }

        return rec;
    }

    public void save(final int bestScore, final int[][] scoreRecord, final boolean[] winsRecord, final int[][] rankRecord, final int[][] timeRecord, final int[][] streakRecord, final int[][] pointsRecord, final int[][] roundRecord, final int[][] gameRecord, final int[][] handRecord, final int[][] bonusRecord) {

        int recordID = 0;

        try {
            store = RecordStore.openRecordStore("Big2War Score", true);
            records = store.enumerateRecords(null, null, true);
            // recordID stays 0 when the enumeration has no record, so nothing is deleted below.
            recordID = records.nextRecordId();
        } catch (Exception e) {
        }

        // The best score only rises: saving 500 over a stored 800 keeps 800.
        if (bestScore > this.bestScore) {
            this.bestScore = bestScore;
        }
        // The fields are rewritten before the store write, so memory holds the new tables even if
        // that write throws.
        this.scoreRecord = encodePairs(scoreRecord);
        this.winsRecord = encodeFlags(winsRecord);
        this.rankRecord = encodePairs(rankRecord);
        this.timeRecord = encodePairs(timeRecord);
        this.streakRecord = encodePairs(streakRecord);
        this.pointsRecord = encodePairs(pointsRecord);
        this.roundsRecord = encodePairs(roundRecord);
        this.gamesRecord = encodePairs(gameRecord);
        this.handsRecord = encodePairs(handRecord);
        this.bonusRecord = encodePairs(bonusRecord);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(os);
        try {
            // replace the previously stored record
            if (recordID != 0) {
                store.deleteRecord(recordID);
            }
            out.writeInt(this.bestScore);
            out.writeUTF(this.scoreRecord);
            out.writeUTF(this.winsRecord);
            out.writeUTF(this.rankRecord);
            out.writeUTF(this.timeRecord);
            out.writeUTF(this.streakRecord);
            out.writeUTF(this.pointsRecord);
            out.writeUTF(this.roundsRecord);
            out.writeUTF(this.gamesRecord);
            out.writeUTF(this.handsRecord);
            out.writeUTF(this.bonusRecord);
            byte[] bytes = os.toByteArray();
            store.addRecord(bytes, 0, bytes.length);
            store.closeRecordStore();

        } catch (Exception e) {
        }
    }

    public String encodePairs(final int[][] record) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < record.length; i++) {
            // Each row becomes "a,b|": {{13,1000}} gives "13,1000|", and an empty array gives an
            // empty string.
            sb.append(record[i][0]).append(",").append(record[i][1]).append("|");
        }
        return sb.toString();
    }

    public String encodeFlags(final boolean[] record) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < record.length; i++) {
            // true becomes "1|" and false "0|"; getFlags reads any nonzero number back as true.
            if (record[i]) {
                sb.append(1).append("|");
            } else {
                sb.append(0).append("|");
            }
        }
        return sb.toString();
    }
}
