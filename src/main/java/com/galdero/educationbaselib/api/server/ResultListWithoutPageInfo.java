package com.galdero.educationbaselib.api.server;

/**
 * The envelope of an unpaged list: data is the JSON array itself.
 */
public class ResultListWithoutPageInfo extends ResultInfo {
}
