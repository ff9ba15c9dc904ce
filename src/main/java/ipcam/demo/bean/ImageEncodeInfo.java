/*
 * Plain holder for four integer image encoding settings.
 */
package ipcam.demo.bean;

public class ImageEncodeInfo {
    public int mPixelSolution;
    
    public int mFrameRate;
    
    public int mEncodeMode;
    
    public int mBitRate;
}
