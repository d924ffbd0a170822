/*
 * The url and ref pair parsed from the slideshow call's response list.
 */
package Models;

public class ModelSlideShow {
    public  String url,ref;
}
