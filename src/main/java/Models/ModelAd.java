/*
 * Plain data holder for the three integers the Ad call returns.
 */
package Models;

public class ModelAd {
    public int Ad;
    public int Google_Ad;
    public int hide_share;
}
