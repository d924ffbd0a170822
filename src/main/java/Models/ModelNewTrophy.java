/*
 * One id, name and url entry, returned by new_trophy and updateVisitTrophy.
 */
package Models;

public class ModelNewTrophy {
    public int id;
    public String name,url;
}
