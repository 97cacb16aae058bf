/*
 * Background loader that parses the bundled cities.plist and flattens its letter groups into one
 * city list on the owning FindKTVAddressActivity. It also marks the row where each index letter
 * begins. run fills adapterData, addressTypes and addressMap on this worker thread, then posts an
 * empty message to updateHandler so the activity can redraw on its handler's thread. Rows are
 * appended to the owner's adapterData, so the recorded indexes are positions in that shared list.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.KeyValuePair;
import com.velvivex.model.QuotedStringList;
import com.velvivex.util.CitiesPlistParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

class CityListLoader extends Thread
{
    CityListLoader(final FindKTVAddressActivity owner)
    {
        super();
        ownerActivity = owner;
    }
    
    /**
     * Maps a word to the upper-case first letter of its trimmed text. It returns "#" for null, for
     * blank text, or when the first character is outside A-Z and a-z; for example " beijing" gives
     * "B" and "3rd" gives "#".
     */
    private String toIndexLetter(String word)
    {
        String py = " ";
        if (word == null)
        {
            return "#";
        }
        if (word.trim().length() == 0)
        {
            return "#";
        }
        char firstChar = word.trim().substring(0, 1).charAt(0);
        Pattern pattern1 = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher1 = pattern1.matcher(new StringBuilder(String.valueOf(firstChar)).toString());
        if (matcher1.matches())
        {//验证字母
            py = new StringBuilder(String.valueOf(firstChar)).toString().toUpperCase();
            return py;
        }
        return "#";
    }
    
    /**
     * Starts the thread, so run executes off the caller's thread; like any Thread, it can be
     * started only once.
     */
    public void startLoad(){
        this.start();
    }
    
    @Override
    public void run()
    {
        super.run();
        try
        {
            sleep(1000);
            InputStream input = ownerActivity.getAssets().open("cities.plist");
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            CitiesPlistParser listParser = new CitiesPlistParser();
            parser.parse(input, listParser);
            List<QuotedStringList> cityList = new ArrayList<QuotedStringList>();
            //遍历城市列表即全部首字母
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) listParser.getCities();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> mapCity = (HashMap<String, Object>) list.get(i);
                QuotedStringList qslist = new QuotedStringList();
                qslist.setRawList(mapCity.get("citys").toString());
                qslist.setValue(mapCity.get("letter").toString());
                cityList.add(qslist);
            }
            //遍历城市 将其加入列表
            for (int i = 0; i < cityList.size(); i++)
            {
                QuotedStringList qs = (QuotedStringList) cityList.get(i);
                for (int j = 0; j < qs.getItems().length; j++)
                {
                    // Each city becomes one pair whose key is the city name and whose value is its
                    // group's letter.
                    KeyValuePair item = new KeyValuePair();
                    item.setValue(qs.getValue());
                    item.setKey(qs.getItems()[j]);
                    ownerActivity.adapterData.add(item);
                }
            }
            // There is one slot per row, but only rows that open a new letter are filled; the rest
            // stay null.
            ownerActivity.addressTypes = new String[ownerActivity.adapterData.size()];
            String pre = null;
            String curr = null;
            for (int i = 0; i < ownerActivity.adapterData.size(); i++)
            {
                curr = toIndexLetter(ownerActivity.adapterData.get(i).getValue());
                // Row 0 compares against " ", which toIndexLetter never returns, so the first row
                // always opens a section. Example: values A, A, B give addressMap {A=0, B=2} and
                // addressTypes [A, null, B].
                String last = (i - 1) >= 0 ? toIndexLetter(ownerActivity.adapterData.get(i - 1).getValue()) : " ";
                if (!last.equals(curr))
                {
                    pre = toIndexLetter(ownerActivity.adapterData.get(i).getValue());
                    ownerActivity.addressMap.put(pre, i);
                    ownerActivity.addressTypes[i] = pre;
                }
            }
            // The message is sent only after every field above is set, so the handler sees the
            // finished index.
            Message updateText = ownerActivity.updateHandler.obtainMessage();
            ownerActivity.updateHandler.sendMessage(updateText);
        }
        catch (Exception e)
        {
            // Any failure, from a missing asset to an entry without "citys" or "letter", is
            // printed, and no update message is sent.
            e.printStackTrace();
        }
    }
    
    final FindKTVAddressActivity ownerActivity;
    
}
