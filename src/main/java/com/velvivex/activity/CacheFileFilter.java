/*
 * Filters cache directory entries. It accepts any file name except the five exact, case-sensitive
 * names db, music, lrc, personalMainpage and record, and it never looks at dir.
 */
package com.velvivex.activity;

import java.io.File;
import java.io.FilenameFilter;

/*
 	缓存文件过滤
 */
class CacheFileFilter implements FilenameFilter
{
	final MeSetUpActivity activity;
	
	CacheFileFilter(MeSetUpActivity activity)
	{
		super();
		this.activity=activity;
	}    		

	@Override
	public boolean accept(File dir, String filename) 
	{					
		if (!(filename.equals("db") || filename.equals("music")|| filename.equals("lrc") || filename.equals("personalMainpage")||filename.equals("record"))) 
		{
			return true;
		}
		return false;
	}      
}
