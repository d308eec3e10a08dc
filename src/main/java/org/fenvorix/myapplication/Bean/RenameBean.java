/*
 * Holder for one file path string, which stays null until set.
 */
package org.fenvorix.myapplication.Bean;

/**
 * 重命名后输出文件的路径（粘性事件），处理完后发一个 path 为空的来清掉
 */
public class RenameBean {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
