package com.caldelin.launcher.data.parse;

/**
 * The fifth page's file has the same itemV and itemT entries as the second page's.
 */
public class ParseFifthPageXmlHandler extends ParseSecondPageXmlHandler {
}
