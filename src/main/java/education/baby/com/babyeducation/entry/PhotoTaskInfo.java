package education.baby.com.babyeducation.entry;

/**
 * One local picture being uploaded to an album. Not a server bean: progress and size are bytes,
 * filled from the upload callback.
 */
public class PhotoTaskInfo {

    private String path;
    private long progress;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The last part of path, e.g. "a.jpg" for "/sdcard/DCIM/a.jpg".
     */
    public String getFileName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
