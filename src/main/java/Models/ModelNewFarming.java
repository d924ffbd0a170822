/*
 * One id, name and url entry, returned by new_farming and updateVisitFarming.
 */
package Models;

public class ModelNewFarming {
    public int id;
    public String name,url;
}
