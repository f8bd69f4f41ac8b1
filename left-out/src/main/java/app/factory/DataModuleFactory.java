/*
 * For the AMAZON case, the market remote wraps Market.INSTANCE, and the membership use case is a
 * ProductRepository built from the product, membership and purchase repositories plus the user
 * session.
 */
package app.factory;

import app.product.impl.ProductRepository;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.AmazonMarketRemoteImpl;

// DataModuleFactory's Amazon branches (the Amazon SDK isn't here):

            case AMAZON:
            marketRemote = new AmazonMarketRemoteImpl(Market.INSTANCE);
            break;
                case AMAZON:
                    membershipUseCase = new ProductRepository(productRepository, membershipRepository, purchaseRepository, userSession);
                    break;
