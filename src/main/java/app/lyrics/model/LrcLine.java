/*
 * Holds one lyric line: a time value, its text, and two int counters, repeatIndex and position,
 * both starting at 0. The fields are public and also reachable through the getters and setters
 * shown, and toString prints all four values for debugging.
 */
package app.lyrics.model;

public class LrcLine {

    public long time;
    public String text;
    public int repeatIndex = 0;
    public int position = 0;
    public int getRepeatIndex() {
        return repeatIndex;
    }

    public void setRepeatIndex(int repeatIndex) {
        this.repeatIndex = repeatIndex;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Lrc{" +
                "time=" + time +
                ", text='" + text + '\'' +
                ", repeatIndex=" + repeatIndex +
                ", position=" + position +
                '}';
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }
}
