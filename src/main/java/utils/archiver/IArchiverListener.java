/*
 * Extraction callbacks: start, then per-entry progress (1-based index, total), then end.
 */
package utils.archiver;

public interface IArchiverListener {

    void onStartArchiver();

    void onEndArchiver();

    void onProgressArchiver(int index,int total);
}
