/*
 * Carries the values needed to reach an object storage service: an expiration string, a security
 * token, an access key id and secret, a bucket name, two endpoints and a status. It is a plain
 * holder with getters and setters and no checks of its own. Four fields begin with a capital
 * letter while their accessors use the usual getX form. Code that maps data by field name sees the
 * capitalized names, while code that maps by accessor sees lower-case property names.
 */
package education.baby.com.babyeducation.entry;

public class OssTokenInfo {

    /**
     * Kept as a plain string; nothing here parses it or compares it with the current time.
     */
    private String Expiration;
    private String Security;
    private String AccessKeySecret;
    private String AccessKeyId;
    private String endPoint;
    private String buketName;
    /**
     * Stored and returned as is, with no meaning for its values defined in this class.
     */
    private int status;

    /**
     * A second endpoint kept apart from endPoint and set independently of it.
     */
    private String endPointForImg;

    public String getSecurity() {
        return Security;
    }

    public void setSecurity(String Security) {
        this.Security = Security;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getBuketName() {
        return buketName;
    }

    public void setBuketName(String buketName) {
        this.buketName = buketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }


    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndPointForImg() {
        return endPointForImg;
    }

    public void setEndPointForImg(String endPointForImg) {
        this.endPointForImg = endPointForImg;
    }
}
