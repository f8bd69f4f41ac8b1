package app.moreapps;

/** What MoreAppsView keeps to show the kids lock; nothing here sets or calls it yet. */
public interface BravaRelDelegate {
}
