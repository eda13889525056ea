// Stand-in for LYSDK's record of the game's role data, handed to submitExtraData.
package com.ly.sdk;

public class UserExtraData {
}
