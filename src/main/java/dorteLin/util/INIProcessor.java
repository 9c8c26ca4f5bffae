/*
 * Checks ini files read with ini4j against required section types and keys, and reports each
 * problem on standard error. The file-based check takes a map from section type name to required
 * keys, plus a filter that decides whether an ini section name belongs to a type. It checks that
 * every type has a section, that every section of a type holds that type's keys, and that every
 * section belongs to some type. The key test lives in the Ini-based overload, which the file-based
 * check calls once per type.
 */
package dorteLin.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

import org.ini4j.Ini;

public class INIProcessor
{
    /**
     * Missing sections are all reported before the key pass, but the key pass returns at its first
     * failure, which skips the invalid-section report. For example, with the type "unit" requiring
     * "name" and a filter testing whether the section name starts with the type name, sections
     * unit1 and misc fail because misc matches no type.
     */
    public static boolean checkConsistency(String iniFilePath, HashMap<String, List<String>> sectionNames, BiPredicate<String, String> sectionFilter)
    {
        File iniFile = new File(iniFilePath);
        String errmsg_prefix = "INIProcessor.consistencyCheck("+iniFile+") failed: ";
        if(!iniFile.exists())
        {
            System.err.println(errmsg_prefix+"File does not exist.");
            return false;
        }
        else
        {
            Ini ini;
            try
            {
                ini = new Ini(iniFile);
                
                boolean bMissingSection = false;
                boolean bMissingKeys = false;
                boolean bInvalidSections = false;
                
                for(Map.Entry<String, List<String>> pair : sectionNames.entrySet())
                {
                    String sectionName = pair.getKey();
                    
                    boolean bFoundSection = false;
                    for(String k : ini.keySet())
                    {
                        if(sectionFilter.test(sectionName, k))
                        {
                            bFoundSection = true;
                            break;
                        }
                    }
                    if(!bFoundSection)
                    {
                        bMissingSection = true;
                        System.err.println(errmsg_prefix+"Missing section \""+sectionName+"\"!");
                    }
                }
                // Keys are compared ignoring case in this pass.
                for(String section : sectionNames.keySet())
                {
                    //For each sectionType check if all required attributes exist in all sections of this type
                    if(!checkConsistency(ini, s->sectionFilter.test(section, s), false, sectionNames.get(section).toArray(new String[0])))
                        return false;//If check fails return
                }
                
                //check if all present sections have a correct viable name
                for(String k : ini.keySet())
                {
                    boolean invalidSection = true;
                    for(String section : sectionNames.keySet())
                    {
                        if(sectionFilter.test(section, k))
                        {
                            invalidSection = false;
                            break;
                        }
                    }
                    if(invalidSection)
                    {
                        System.err.println(errmsg_prefix+"Invalid section: "+k);
                        bInvalidSections = true;
                    }
                }
                
                if(bMissingSection || bMissingKeys || bInvalidSections) return false;
                return true;
            }
            catch (IOException e)
            {
                System.err.println(errmsg_prefix+"Unknown error.");
                e.printStackTrace();
                return false;
            }
            
            
        }
    }
    
    /**
     * Prints a message and returns false when the section has no value for the key.
     */
    private static boolean checkSectionKey(Ini ini, String section, String key, String errmsg_prefix)
    {
        if(ini.get(section, key)==null)
        {
            System.err.println(errmsg_prefix+"Section specific misses the entry \""+key+"\"!");
            return false;
        }
        return true;
        
    }

    /**
     * Checks that every section of the ini contains all of the given keys
     * @param ini ini to check for consistency
     * @param keyCaseSensitive whether keys are compared case sensitively
     * @param keys list of attribute keys to check for in each section
     * @return false if check fails or true otherwise
     */
    public static boolean checkConsistency(Ini ini, boolean keyCaseSensitive, String ... keys)
    {
        return checkConsistency(ini, null, keyCaseSensitive, keys);
    }
    
    /**
     * Sections the filter rejects are skipped, and a null filter takes every section. Each key is
     * searched across the section's entries, and the first missing key is printed with the file
     * name and ends the check with false.
     */
    public static boolean checkConsistency(Ini ini, Predicate<String> sectionFilter, boolean keyCaseSensitive, String ... keys)
    {
        for(String section : ini.keySet())
        {
            if(sectionFilter!=null)
            {
                if(!sectionFilter.test(section))
                    continue;
            }
            for(String key : keys)
            {
                boolean exists = false;
                for(Map.Entry<String, String> entry : ini.get(section).entrySet())
                {
                    // && binds tighter than ||, so this is a case-sensitive match when one is
                    // asked for and a case-insensitive match otherwise.
                    if(keyCaseSensitive && entry.getKey().equals(key) || !keyCaseSensitive && entry.getKey().equalsIgnoreCase(key))
                        exists = true;
                }
                if(!exists)
                {
                    System.err.println(ini.getFile().getName()+" lacks in section "+section+" of key "+key);
                    return false;
                }
            }
        }
        return true;
    }
}
