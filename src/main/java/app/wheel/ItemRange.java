package app.wheel;

/**
 * Range of items 
 */
public class ItemRange {
    // First item number
    public int first;
    // Items count
    public int count;
    
    /**
     * Default constructor. Creates an empty range
     */
    public ItemRange() {
        this(0, 0);
    }
    
    /**
     * Constructor
     * @param first the number of first item
     * @param count the count of items
     */
    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }
    
    /**
     * Gets number of last item in range.
     * @return the number of last item
     */
    public int getLastIndex() {
        // For first 3 and count 4 this returns 6; for count 0 it returns first - 1, so no index
        // falls inside.
        return first + count - 1;
    }
}
