/*
 * Moshi adapter that builds a User from a UserDto, turning numeric flags into booleans and parsing
 * the creation date through DateUtils.
 */
package com.quadator.app.network.mapper;

import com.quadator.app.image.DateUtils;
import com.quadator.app.models.User;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

public class UserMapper {


	@FromJson
	User toUser(UserDto dto) {
		User user = new User();
		user.setRemoteId(dto.userId);
		user.setFullNames(dto.fullNames);
		user.setPhone(dto.phoneNo);
		// Only a value equal to 1 counts as verified; 0 or any other number gives false. The same
		// rule applies to hasPaid.
		user.setPhoneVerified(dto.phoneVerified == 1);
		user.setEmail(dto.email);
		user.setAccountSource(dto.source);
		user.setAccountBalance(dto.balance);
		user.setHasPaid(dto.hasPaid == 1);
		user.setNextPaymentDate(dto.nextPaymentDate);
		user.setProfilePicture(dto.picture);
		user.setDateCreated(DateUtils.parseDate(dto.dateCreated));
		return user;
	}

	@ToJson
	public String toLabel(User user) {
		// A null user serializes as an empty string instead of failing on toString.
		if (user == null) {
			return "";
		} else {
			return user.toString();
		}
	}

}
