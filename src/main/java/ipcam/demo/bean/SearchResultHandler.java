/*
 * Receives details of one found file, including type, path and size.
 */
package ipcam.demo.bean;

public interface SearchResultHandler {
    public void setSearchResultData(int fileType, String fileName, String filePath, String fileTime
            , String fileLocation, int tag, int filesize);
}
