/*
 * Fetches the data behind the filterable screens through Retrofit. Four methods return the brands,
 * collections, colors or types found in the list chosen by mode. getListItemsFromApi returns that
 * list's items, narrowed by filter and filterId or by searchString. Each method builds a call on
 * the token service for getApiKeyPref() and runs it synchronously, turning any failure, null body
 * or empty result into an empty list. Because execute() blocks, call these from a background
 * thread, after setting the fields through setType, setFilter and setSearchString.
 */
package com.tortenix.polishRack2.ui.fragments;

import android.os.Bundle;

import com.tortenix.polishRack2.core.Constants;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.Brand;
import com.tortenix.polishRack2.core.serializables.Collection;
import com.tortenix.polishRack2.core.serializables.Color;
import com.tortenix.polishRack2.core.serializables.Item;
import com.tortenix.polishRack2.core.serializables.Type;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * V passes through to the inherited items list. The fetch methods here return concrete types and
 * never assign items themselves.
 */
public class FilterableDataFragment<V> extends FilterableBaseFragment<V> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public List<Brand> getListBrandsFromApi() {
        Call<List<Brand>> call = null;
        // No call is built without an attached activity, so getApiKeyPref is only consulted while
        // getActivity() is non-null.
        if (getActivity() != null) {
            if (mode == Constants.Modes.MODE_RACK) {
                call = APIService.getTokenService(getApiKeyPref()).getRackListByBrand();
            } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getWishListByBrand();
            } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getSwapListByBrand();
            } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getItemListByBrand();
            } else if (mode == Constants.Modes.MODE_SEARCH) {
                if (searchString != null) {
                    call = APIService.getTokenService(getApiKeyPref()).searchListByBrand(searchString);
                }
            } else if (mode == Constants.Modes.MODE_SEARCH_RACK) {
                if (searchString != null) {
                    call = APIService.getTokenService(getApiKeyPref()).searchListByBrand(searchString);
                }
            }
        }
        // call is still null when detached, when mode matches no branch, or when a search has no
        // string. execute() then throws a NullPointerException, the catch absorbs it along with
        // network and parsing errors, and an empty list is returned.
        List<Brand> brands = null;
        try {
            // execute() blocks the calling thread until the reply arrives. On Android's main
            // thread it fails with a network exception, which the catch turns into an empty
            // result.
            Response<List<Brand>> response = call.execute();
            // Retrofit returns a null body() for non-success responses, so an HTTP error also ends
            // in the empty branch.
            brands = response.body();
        } catch (Exception ignored) {
        }
        // Collections.emptyList() is immutable, so callers must not add to the list they get back
        // when nothing was found.
        if (brands == null || brands.size() == 0) {
            return Collections.emptyList();
        } else {
            return brands;
        }
    }

    /**
     * Same flow as getListBrandsFromApi, using the by-collection endpoints. Both search modes
     * again share one query, searchListByCollection.
     */
    public List<Collection> getListCollectionsFromApi() {
        Call<List<Collection>> call = null;
        if (getActivity() != null) {
            if (mode == Constants.Modes.MODE_RACK) {
                call = APIService.getTokenService(getApiKeyPref()).getRackListByCollection();
            } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getWishListByCollection();
            } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getSwapListByCollection();
            } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getItemListByCollection();
            } else if (mode == Constants.Modes.MODE_SEARCH) {
                if (searchString != null) {
                    call = APIService.getTokenService(getApiKeyPref()).searchListByCollection(searchString);
                }
            } else if (mode == Constants.Modes.MODE_SEARCH_RACK) {
                if (searchString != null) {
                    call = APIService.getTokenService(getApiKeyPref()).searchListByCollection(searchString);
                }
            }
        }
        List<Collection> collections = null;
        try {
            // As with brands, a null call, an I/O or parse error, or a non-success reply leaves
            // collections null.
            Response<List<Collection>> response = call.execute();
            collections = response.body();
        } catch (Exception ignored) {
        }
        if (collections == null || collections.size() == 0) {
            return Collections.emptyList();
        } else {
            return collections;
        }
    }

    /**
     * Only the four plain list modes have a by-color endpoint. In either search mode call stays
     * null and the method returns an empty list.
     */
    public List<Color> getListColorsFromApi() {
        Call<List<Color>> call = null;
        if (getActivity() != null) {
            if (mode == Constants.Modes.MODE_RACK) {
                call = APIService.getTokenService(getApiKeyPref()).getRackListByColor();
            } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getWishListByColor();
            } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getSwapListByColor();
            } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getItemListByColor();
            }
        }
        List<Color> colors = null;
        try {
            Response<List<Color>> response = call.execute();
            colors = response.body();
        } catch (Exception ignored) {
        }
        if (colors == null || colors.size() == 0) {
            return Collections.emptyList();
        } else {
            return colors;
        }
    }

    /**
     * Mirrors getListColorsFromApi for types: there is no search branch, so the search modes yield
     * an empty list.
     */
    public List<Type> getListTypesFromApi() {
        Call<List<Type>> call = null;
        if (getActivity() != null) {
            if (mode == Constants.Modes.MODE_RACK) {
                call = APIService.getTokenService(getApiKeyPref()).getRackListByType();
            } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getWishListByType();
            } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getSwapListByType();
            } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                call = APIService.getTokenService(getApiKeyPref()).getItemListByType();
            }
        }
        List<Type> types = null;
        try {
            Response<List<Type>> response = call.execute();
            types = response.body();
        } catch (Exception ignored) {
        }
        if (types == null || types.size() == 0) {
            return Collections.emptyList();
        } else {
            return types;
        }
    }

    /**
     * Picks an endpoint first by filter, then by mode, passing filterId as the category id. For
     * example, mode MODE_WISH_LIST with filter MODE_LIST_BY_TYPE and filterId 7 calls
     * getWishListByType(7).
     */
    public List<Item> getListItemsFromApi() {
        Call<List<Item>> call = null;
        if (getActivity() != null) {
            // filter is an Integer, unboxed for the switch. Any value that is none of the four
            // category constants lands in the default branch and lists by name.
            switch (filter) {
                case Constants.Modes.MODE_LIST_BY_BRAND:
                    if (mode == Constants.Modes.MODE_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByBrand(filterId);
                    } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getWishListByBrand(filterId);
                    } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getSwapListByBrand(filterId);
                    } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByBrand(filterId);
                    } else if (mode == Constants.Modes.MODE_SEARCH) {
                        // Inside a search, a brand filter ignores searchString. Plain search reads
                        // the whole item list for that brand, and rack search reads the rack list.
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByBrand(filterId);
                    } else if (mode == Constants.Modes.MODE_SEARCH_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByBrand(filterId);
                    }
                    break;
                // Color and type filters have no search branches, so in the search modes these two
                // cases leave call null and the result empty.
                case Constants.Modes.MODE_LIST_BY_COLOR:
                    if (mode == Constants.Modes.MODE_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByColor(filterId);
                    } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getWishListByColor(filterId);
                    } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getSwapListByColor(filterId);
                    } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByColor(filterId);
                    }
                    break;
                case Constants.Modes.MODE_LIST_BY_TYPE:
                    if (mode == Constants.Modes.MODE_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByType(filterId);
                    } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getWishListByType(filterId);
                    } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getSwapListByType(filterId);
                    } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByType(filterId);
                    }
                    break;
                case Constants.Modes.MODE_LIST_BY_COLLECTION:
                    if (mode == Constants.Modes.MODE_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByCollection(filterId);
                    } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getWishListByCollection(filterId);
                    } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getSwapListByCollection(filterId);
                    } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByCollection(filterId);
                    } else if (mode == Constants.Modes.MODE_SEARCH) {
                        // As with brands, the search modes map to the item list or the rack list
                        // for the collection, without using searchString.
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByCollection(filterId);
                    } else if (mode == Constants.Modes.MODE_SEARCH_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByCollection(filterId);
                    }
                    break;
                // Unfiltered: each plain mode lists by name. The two search modes query by
                // searchString through separate endpoints, searchListByName and searchRackByName.
                default:
                    if (mode == Constants.Modes.MODE_RACK) {
                        call = APIService.getTokenService(getApiKeyPref()).getRackListByName();
                    } else if (mode == Constants.Modes.MODE_WISH_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getWishListByName();
                    } else if (mode == Constants.Modes.MODE_SWAP_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getSwapListByName();
                    } else if (mode == Constants.Modes.MODE_ITEM_LIST) {
                        call = APIService.getTokenService(getApiKeyPref()).getItemListByName();
                    } else if (mode == Constants.Modes.MODE_SEARCH) {
                        if (searchString != null) {
                            call = APIService.getTokenService(getApiKeyPref()).searchListByName(searchString);
                        }
                    } else if (mode == Constants.Modes.MODE_SEARCH_RACK) {
                        if (searchString != null) {
                            call = APIService.getTokenService(getApiKeyPref()).searchRackByName(searchString);
                        }
                    }
            }
        }
        // This local items shadows the inherited field. The result is only returned, so the caller
        // decides whether to store it for showList.
        List<Item> items = null;
        try {
            Response<List<Item>> response = call.execute();
            items = response.body();
        } catch (Exception ignored) {
        }
        if (items == null || items.size() == 0) {
            return Collections.emptyList();
        } else {
            return items;
        }
    }
}
