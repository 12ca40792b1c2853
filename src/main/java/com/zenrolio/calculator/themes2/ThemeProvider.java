/*
 * Lists the built-in themes, all themes and their thumbnails, with a refresh command.
 */
package com.zenrolio.calculator.themes2;

public interface ThemeProvider {

	 Theme[] getBuiltinThemes();
	
	 Theme[] getThemes();
	 
	 ThemeThumbnail[] getThumbnails();
	 
	 void refresh();
}
