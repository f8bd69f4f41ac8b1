package kr.co.sysavan.pinkfongid.membership.data;

/**
 * An image shown as a banner on the product page (ImageUrl, LoginPromptImageHeader).
 */
public interface Banner {
}
