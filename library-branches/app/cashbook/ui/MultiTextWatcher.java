// Branches taken out of app/cashbook/ui/MultiTextWatcher.java: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 92-120 ----
                }
            }
            case 3 -> {
                var activity = (CountrySearchAdapter) target;
                // Only the lower-cased copy is filtered. The clear-button check below still reads
                // the raw s.
                String searchText = s.toString().toLowerCase();
                CountrySearchAdapter searchAdapter = activity;
                // 8 and 0 are View.GONE and View.VISIBLE. The empty view is hidden first and shown
                // again only when the new filter returns no countries.
                searchAdapter.emptyResultsView.setVisibility(8);
                // a leading '+' is ignored when matching dialling codes
                if (searchText.length() > 0 && searchText.charAt(0) == '+') {
                    // For example, "+44" is filtered as "44".
                    searchText = searchText.substring(1);
                }

                searchAdapter.filteredCountries = searchAdapter.filterCountries(searchText);
                if (searchAdapter.filteredCountries.size() == 0) {
                    searchAdapter.emptyResultsView.setVisibility(0);
                }

                searchAdapter.notifyDataSetChanged();
                // Whitespace-only input counts as empty and hides the clear button. "+" alone
                // keeps the button visible.
                if (s.toString().trim().equals("")) {
                    searchAdapter.clearSearchButton.setVisibility(8);
                } else {
                    searchAdapter.clearSearchButton.setVisibility(0);
