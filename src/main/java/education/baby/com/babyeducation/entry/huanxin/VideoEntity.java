package education.baby.com.babyeducation.entry.huanxin;

/**
 * Plain holder with public fields and no checks. Callers fill and read the fields directly.
 */
public class VideoEntity {
    //视频id
    public int ID;
    //视频title
    public String title;
    //视频路径
    public String filePath;
    //视频时长
    public int duration;
    //视频大小
    public int size;
}
