package eeo.cn.videocodec;

/**
 * Stand-in for the maker's native YUV library, which can't be had: NV21 (Y plane, then V and U
 * interleaved) to I420 (Y plane, U plane, V plane), scaled to the destination size by nearest
 * sampling and mirrored left to right when asked.
 */
public final class YuvUtils {

    private YuvUtils() {
    }

    public static byte[] convert(byte[] nv21, int width, int height, int dstWidth, int dstHeight, boolean mirror) {
        int ySize = dstWidth * dstHeight;
        int cWidth = dstWidth / 2;
        int cSize = cWidth * (dstHeight / 2);
        byte[] i420 = new byte[ySize + 2 * cSize];
        for (int y = 0; y < dstHeight; y++) {
            int sy = y * height / dstHeight;
            for (int x = 0; x < dstWidth; x++) {
                i420[y * dstWidth + x] = nv21[sy * width + sourceX(x, width, dstWidth, mirror)];
            }
        }
        for (int y = 0; y < dstHeight / 2; y++) {
            int sy = (2 * y * height / dstHeight) / 2;
            for (int x = 0; x < cWidth; x++) {
                int vu = width * height + sy * (width / 2) * 2 + (sourceX(2 * x, width, dstWidth, mirror) / 2) * 2;
                i420[ySize + y * cWidth + x] = nv21[vu + 1];
                i420[ySize + cSize + y * cWidth + x] = nv21[vu];
            }
        }
        return i420;
    }

    private static int sourceX(int x, int width, int dstWidth, boolean mirror) {
        return (mirror ? dstWidth - 1 - x : x) * width / dstWidth;
    }
}
