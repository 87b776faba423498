package com.youyi.yyviewsdklibrary;

/**
 * Stand-in for the maker's view library: the apps whose signature YYSDK checks.
 */
public enum SignEnum {
    telvalix
}
