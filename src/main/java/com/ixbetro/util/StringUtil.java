/*
 * Null-tolerant string helpers, including a comparison of dotted numeric versions.
 */
package com.ixbetro.util;

public final class StringUtil {
	
	public static boolean isEmpty(String str) {
		return str == null || str.equals("");
	}
	
    /**
     * Two nulls count as equal; a null never equals a non-null string.
     */
    public static boolean equals(String str1, String str2) {
    	boolean result = false;
    	if(str1 == null && str2 == null) {
    		result = true;
    	} else if(str1 == null && str2 != null) {
    		result = false;
    	} else if(str1 != null && str2 == null) {
    		result = false;
    	} else {
    		result = str1.equals(str2);
    	}
    	return result;
    }
    
    public static boolean isNumber(String s) {
    	// Accepts only digit runs with an optional single decimal part, e.g. "12" and "1.5", but
    	// not "-1", "1." or "".
    	return s != null && s.matches("\\d+(\\.\\d+)?");
    }
    
    /**
     * 比较两个版本号的大小，合法的情况如：1.0.0, 1.1，如果curVer < newVer返回true，否则返回false
     */
    public static boolean compare(String curVer, String newVer) {
    	// Returns true only when newVer is strictly newer. If either is empty, or both are equal
    	// after trimming, the result is false.
    	if(isEmpty(curVer) || isEmpty(newVer) || curVer.trim().equals(newVer.trim()))
    		return false;
    	String[] curVers = curVer.split("\\.");
    	String[] newVers = newVer.split("\\.");
    	int curLen = curVers.length, newLen = newVers.length;
    	int minLen = curLen > newLen ? newLen : curLen;
    	for(int i = 0; i < minLen; i++) {
    		String pv1 = curVers[i].trim(), pv2 = newVers[i].trim();
    		// Any non-numeric segment makes the result false rather than throwing; for example,
    		// "1.0-beta" splits into "1" and "0-beta", and "0-beta" fails the check.
    		if(!isNumber(pv1) || !isNumber(pv2))
    			return false;
    		int _pv1 = Integer.valueOf(pv1), _pv2 = Integer.valueOf(pv2);
    		if(_pv2 > _pv1) {
    			return true;
    		}
    		if(_pv2 < _pv1) {
    			return false;
    		}
    	}
    	// When all shared segments are equal, the version with more segments counts as newer. So
    	// "1.0" against "1.0.1" gives true, but "1.0.0" against "1.0" gives false.
    	return curLen < newLen;
    }
    

}
