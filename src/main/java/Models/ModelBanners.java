/*
 * Plain holder for two public strings, url and ref, with no behaviour.
 */
package Models;

public class ModelBanners {
    public String url, ref;
}
