/*
 * Enumerates four capture quality levels, each with a numeric type code and a width and height in
 * pixels. STANDARD_DEFINITION and HIGH_DEFINITION share 1280x720 and differ only in type.
 */
package cn.galsalor.livemedia.widget;

/**
 * 直播清晰对象
 */
public enum CameraQuality {
    DEFAULT_DEFINITION(1, 640, 480),
    STANDARD_DEFINITION(2, 1280, 720),
    HIGH_DEFINITION(3, 1280, 720),
    ULTRA_HIGH_DEFINITION(4, 1920, 1080);

    private int type;
    private int width;
    private int height;

    CameraQuality(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Each enum constant is a single shared instance, so these setters change the values that
     * every user of that constant sees for the rest of the process.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return super.toString() + "{ type = " + type + " , width = " + width + " , height = " + height + " }";
    }
}
