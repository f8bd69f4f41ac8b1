package membership;

/**
 * Seam: the membership repository (AppConfig.helper) that the membership data fills in; its
 * members (ownedItems, ownedItemStore, appRepository, cache) come with it.
 */
public class MembershipRepository {
}
