/*
 * Base for request handlers: handle runs enter, the subclass's tick and exit in that order, and
 * returns tick's string. A handler's id comes from the digits in its simple class name. That id
 * tags callbacks sent through the KYPlatform singleton and every printed line. Parsing helpers
 * print the stack trace on failure instead of throwing. open runs from the constructor and close
 * from finalize.
 */
package com.fenrelia.handlers;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.fenrelia.thds.BaseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模块处理抽象类
 * 处理器编号取自类名中的数字
 */
public abstract class H0000 extends BaseUtils
{
	
	private String classname;
	private int _handleId;
	
	public H0000()
	{
		// A subclass override of open runs here, before that subclass's own field initializers
		// have run.
		open();
	}
	/**
	 * 进入
	 */
	protected void enter()
	{}
	/**
	 * 结束
	 */
	protected void exit()
	{}
	/**
	 * 内部处理调用
	 */
	protected abstract String tick(String postString);
	
	protected void open()
	{}
	
	protected void close()
	{}

	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
		close();
	}
	

	public String handle(String postString)
	{
		enter();
		String fback = tick(postString);
		exit();
		return fback;
	}
	
	public Integer handlerId()
	{
		// An id of zero means not yet computed, so a name whose digits are all zeros is parsed
		// again on every call.
		if(_handleId == 0)
		{
			classname = getClass().getSimpleName();
			// Every non-digit is stripped, so H0042 gives 42; a name without digits leaves an
			// empty string and parseInt throws.
			_handleId = Integer.parseInt(classname.replaceAll("[^0-9]*", ""));
		}
		return _handleId;
	}
	
	protected void callback(String value)
	{
		KYPlatform.getInstance().callback(handlerId(), value);
	}	
	
	protected void callback(JSONObject fback)
	{
		KYPlatform.getInstance().callback(handlerId(), fback);
	}	
	
	protected void callback(String...values)
	{
		StringBuffer newValue = new StringBuffer();
		for (int i = 0; i < values.length; i++) 
		{
			// Values are joined with commas, so ("a","b") gives "a,b"; a leading empty value adds
			// no separator, so ("","b") gives "b".
			if(newValue.length()>0)
				newValue.append(",");
			newValue.append(values[i]);
		}
		callback(newValue.toString());
	}	
	
	protected String success()
	{
		return "true";
	}
	protected String error()
	{
		return "false";
	}

	protected String checkResult(boolean match)
	{
		return match ? success() : error();
	}
	
	/**
	 * 获得sdk
	 */
	protected IFenreliaSDK sdk()
	{
		return KYPlatform.getInstance().sdk();
	}
	
	protected Boolean notNullOrEmpty(String value) 
	{
		return value!= null && !"".equals(value);
	}
	
	
	protected int str2int(String intString)
	{
		int value = 0;
		try 
		{
			// Null or non-numeric input yields 0.
			value = Integer.valueOf(intString);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return value;
	}

	protected JSONObject str2Json(String jsonString)
	{
		JSONObject jObj = null;
		try 
		{
			jObj = new JSONObject(jsonString);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return jObj;
	}
	
	protected String getJValue(JSONObject jObj, String key, String defaultValue)
	{
		if(jObj == null || !jObj.has(key))
			return defaultValue;
		String value = null;
		try 
		{
			// A present key whose read fails returns null, not defaultValue.
			value = jObj.getString(key);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return value;
	}
	
	protected int getIValue(JSONObject jObj, String key, int defaultValue)
	{
		if(jObj == null || !jObj.has(key))
			return defaultValue;
		int value = 0;
		try 
		{
			// A present key that is not an int returns 0, not defaultValue.
			value = jObj.getInt(key);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return value;
	}
	
	protected JSONArray getJArray(JSONObject jObj, String key, JSONArray defaultArray)
	{
		if(jObj == null || !jObj.has(key))
			return defaultArray;
		try 
		{
			jObj.getJSONArray(key);
			return jObj.getJSONArray(key);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return defaultArray;
	}
	
	@Override
	protected void print(String value) 
	{
		// A handler with id 42 prints "###[42] : " followed by the value.
		KYPlatform.print("###[" + handlerId() + "] : " + value);
	}
}
