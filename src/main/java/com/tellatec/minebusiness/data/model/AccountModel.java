/*
 * Declares no members; all of its state is inherited from BaseModel.
 */
package com.tellatec.minebusiness.data.model;

import com.tellatec.archservice.data.ov.BaseModel;

public class AccountModel extends BaseModel<AccountModel> {

}
