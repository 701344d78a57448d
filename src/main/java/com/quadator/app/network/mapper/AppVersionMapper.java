/*
 * Builds an AppUpdateInfo from version data, turning the type string into an AppType.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.models.AppType;
import com.quadator.app.models.AppUpdateInfo;
import com.squareup.moshi.FromJson;

public class AppVersionMapper {
    @FromJson
    com.quadator.app.models.AppUpdateInfo toAppVersion(AppVersionDto dto) {
        AppUpdateInfo versionInfo = new AppUpdateInfo();
        versionInfo.setVersion(dto.versionName);
        versionInfo.setComments(dto.comments);

        // Only the exact string "mandatory" yields MANDATORY; anything else, such as "optional" or
        // "Mandatory", falls to OPTIONAL. The type must be non-null, because a String switch on
        // null throws NullPointerException.
        switch (dto.updateType) {
            case "mandatory": {
                versionInfo.setAppType(AppType.MANDATORY);
                break;
            }
            default: {
                versionInfo.setAppType(AppType.OPTIONAL);
            }
        }

        return versionInfo;
    }
}
