package ddzx.com.three_lib.liseners;

/**
 * Told each score typed into a row, with the row's key.
 */
public interface FillTextLisener {
    void fill(String key, String value);
}
