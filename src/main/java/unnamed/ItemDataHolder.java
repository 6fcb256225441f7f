package unnamed;

/**
 * Holds one ItemData, read and replaced through this pair of accessors.
 */
public interface ItemDataHolder {
    void setItemData(ItemData itemData);

    ItemData getItemData();
}
