// Stand-in for Tencent's YSDK (sign-in and billing service, in no registry): a relation query's result.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
