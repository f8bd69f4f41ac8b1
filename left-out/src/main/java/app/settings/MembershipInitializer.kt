/*
 * Builds the membership repository for the Amazon market from the shared membership repository, a
 * market use case and a user session.
 */
package app.settings

import amazon.AmazonMembershipRepository

// MembershipInitializer's Amazon branch (the Amazon SDK isn't here):

            Market.AMAZON -> {
                AmazonMembershipRepository(
                    DataModuleFactory.createMembershipRepository(context.applicationContext),
                    DataModuleFactory.createMarketUseCase(),
                    UserSession(UserRemoteImpl(AppConfig.pidAuthManager))
                )
            }
