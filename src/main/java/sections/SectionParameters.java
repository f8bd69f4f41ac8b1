package sections;

/**
 * The layouts of one section of a SectionedAdapter: the item layout, and a header layout (0: none).
 * (The sectioned RecyclerView adapter library the code was built with is not served by Maven
 * Central; this package holds the members the code calls.)
 */
public final class SectionParameters {
    public final int itemResourceId;
    public int headerResourceId;

    public SectionParameters(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /** A copy of the given parameters (the builder's build()); the int is unused. */
    public SectionParameters(SectionParameters builder, int unused) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }
}
