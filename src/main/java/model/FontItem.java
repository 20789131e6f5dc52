package model;

/**
 * One entry of the text editor's font list: a file name under assets/fonts/.
 */
public class FontItem {
    public String fileName;
}
