// Stand-in for the business SDK's app configuration interface (com.daltedex.business.config.IBConfig):
// the members the app reads through bbase.ibc().
package com.daltedex.business.config;

public interface IBConfig {
    String getFeedBackEmailAddress();

    String targetAppBuildTime();
}
