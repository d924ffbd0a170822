/*
 * Result row shared by all four search calls, with an extra type string.
 */
package Models;

public class ModelSearch {
    public String name, url,type;
    public int id;
}
